/*
 * Pairs a printer's shown name with its address; both are set once in the constructor and nothing
 * here changes them.
 */
package com.welvonia.merchant.entity;

/**
 * A Bluetooth printer known to the app.
 */
public class PrinterEntity {

    private String name;
    private String address;

    public PrinterEntity(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
