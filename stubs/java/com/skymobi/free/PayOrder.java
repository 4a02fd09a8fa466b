/*
 * Stand-in for the vendor billing SDK's order (com.skymobi.free): the fields the app fills in.
 */
package com.skymobi.free;

public class PayOrder {
    public String title;
    public String description;
    public long payAmount;
    public String orderCode;
}
