/*
 * Wraps a list of strings; with no setter or constructor, only reflective code can fill it,
 * otherwise it stays null.
 */
package cn.dalberex.feparks.model;

import java.util.List;

public class BasAdminFloor {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
