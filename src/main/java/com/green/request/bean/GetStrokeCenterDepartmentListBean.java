/*
 * Reply of the stroke-centre department list: code 0 with the departments of a hospital.
 */
package com.green.request.bean;

import java.util.List;

public class GetStrokeCenterDepartmentListBean {
    public int code;
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
    }
}
