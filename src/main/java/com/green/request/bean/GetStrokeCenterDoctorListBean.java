/*
 * Reply of the stroke-centre doctor list: code 0 with the doctors of a department.
 */
package com.green.request.bean;

import java.util.List;

public class GetStrokeCenterDoctorListBean {
    public int code;
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
    }
}
