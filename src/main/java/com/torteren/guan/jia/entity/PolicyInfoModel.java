/*
 * Matches answers like {"code":200,"obj":{"pageUrl":"p.html"}}; only reflection fills these
 * private fields, and absent ones, as obj in {"code":404}, stay null.
 */
package com.torteren.guan.jia.entity;

public class PolicyInfoModel {
    private int code;
    private Obj obj;

    public int getCode() {
        return code;
    }

    public Obj getObj() {
        return obj;
    }

    public static class Obj {
        private String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }
    }
}
