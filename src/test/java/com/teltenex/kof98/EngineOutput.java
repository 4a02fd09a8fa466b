package com.teltenex.kof98;

import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** What the engine stand-in and the NativeActivity host print during a test ("engine: ..."). */
public class EngineOutput extends ExternalResource {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream systemOut;

    @Override
    protected void before() {
        systemOut = System.out;
        System.setOut(new PrintStream(printed, true));
    }

    @Override
    protected void after() {
        System.setOut(systemOut);
    }

    @Override
    public String toString() {
        return printed.toString();
    }
}
