/*
 * Stand-in for the vendor SDK's submission callback (com.skymobi.freesky.basic).
 */
package com.skymobi.freesky.basic;

public interface IDataSubmitCb {
    void submitResult(int returnState);
}
