/*
 * Mirrors an order-list response: a result code plus a data object holding a list of order rows.
 * Every row field is a private String, so ids, prices and times stay as text, and no accessors are
 * declared here.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.base.BaseEntity;

import java.util.List;

public class ListOrderEnity extends BaseEntity {
    private Integer code;
    private DataDTO data;


    /**
     * The nested static classes match the nested "data" and "list" levels of the response.
     */
    public static class DataDTO {
        private List<ListDTO> list;

        public static class ListDTO {
            private String id;
            private String orderid;
            private String uid;
            private String status;
            private String title;
            private String val1;
            private String points;
            private String paytype;
            private String price;
            private String starttime;
            private String endtime;
            private String appid;
            private String createtime;
            private String skuid;
            private String skutype;
        }
    }
}
