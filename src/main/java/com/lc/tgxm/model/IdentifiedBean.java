/*
 * Identity-verification record built from five strings, with getters for role_name, id_number and
 * phone. Nothing here checks the values; a caller that needs id_number validated must do it
 * itself, for example with IdcardValidator.isValidatedAllIdcard.
 */
package com.lc.tgxm.model;

public class IdentifiedBean {
    private String role_name;
    private String id_number;
    private String phone;
    private String status;
    private String teacher_status;

    public IdentifiedBean(String role_name, String id_number, String phone, String status, String teacher_status) {
        this.role_name = role_name;
        this.id_number = id_number;
        this.phone = phone;
        this.status = status;
        this.teacher_status = teacher_status;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getId_number() {
        return id_number;
    }

    public String getPhone() {
        return phone;
    }
}
