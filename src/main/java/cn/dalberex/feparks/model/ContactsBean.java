/*
 * Name and phone pair fixed at construction; with no getters, the fields can be read only through
 * reflection.
 */
package cn.dalberex.feparks.model;

public class ContactsBean {

    private String name;

    private String phone;

    public ContactsBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}
