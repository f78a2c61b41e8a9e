/*
 * Plain data holder of about two dozen order and person fields. Each field is reached only through
 * a getter and setter pair that stores and returns the value unchanged, with no validation,
 * conversion or cross-field checks. Values that look numeric, such as price, and dates, such as
 * birth and finishDate, are kept as strings, so any parsing, rounding or formatting happens in the
 * callers. Nothing here ties one field to another, so a partly filled object is just as valid to
 * this class as a full one.
 */
package com.green.patient.page.chat;

import java.util.List;

public class UserData  {


    /**
     * Primitive fields default to 0 when never set, so an id or age of 0 cannot be told apart from
     * a missing value. Reference fields stay null until set.
     */
    private long id;
    /**
     * Stored exactly as given with no date format enforced, and the same holds for finishDate.
     */
    private String birth;
    private String doctorid;
    private String doctorImg;
    private String name;
    private String idcard;
    private int age;
    /**
     * sexname and sex are stored independently, and setting one never updates the other. The same
     * holds for serviceWay and serviceWayName.
     */
    private String sexname;
    private String sex;
    /**
     * Kept as text, so no rounding, currency or decimal handling happens in this class.
     */
    private String price;
    private String orderNo;
    private String serviceWay;
    private String serviceWayName;
    private String illDesc;
    private String problemRemark;
    private String orderStatus;
    private String patientImg;
    private String finishDate;
    private String serviceDoctorName;
    private String serviceUnitName;
    private String serviceDeptName;
    private String serviceJobName;

    private List<String> imgList;

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getBirth() {
        return birth;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public String getDoctorid() {
        return doctorid;
    }

    public void setDoctorImg(String doctorImg) {
        this.doctorImg = doctorImg;
    }

    public String getDoctorImg() {
        return doctorImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setSexname(String sexname) {
        this.sexname = sexname;
    }

    public String getSexname() {
        return sexname;
    }

    public void setServiceWay(String serviceWay) {
        this.serviceWay = serviceWay;
    }

    public String getServiceWay() {
        return serviceWay;
    }


    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setServiceWayName(String serviceWayName) {
        this.serviceWayName = serviceWayName;
    }

    public String getServiceWayName() {
        return serviceWayName;
    }

    public void setIllDesc(String illDesc) {
        this.illDesc = illDesc;
    }

    public String getIllDesc() {
        return illDesc;
    }

    public void setProblemRemark(String problemRemark) {
        this.problemRemark = problemRemark;
    }

    public String getProblemRemark() {
        return problemRemark;
    }


    public void setPatientImg(String patientImg) {
        this.patientImg = patientImg;
    }

    public String getPatientImg() {
        return patientImg;
    }

    /**
     * The list is stored by reference, not copied. getImgList returns that same instance, so
     * changes made through either side are visible to both.
     */
    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setServiceDoctorName(String serviceDoctorName) {
        this.serviceDoctorName = serviceDoctorName;
    }

    public String getServiceDoctorName() {
        return serviceDoctorName;
    }

    public void setServiceUnitName(String serviceUnitName) {
        this.serviceUnitName = serviceUnitName;
    }

    public String getServiceUnitName() {
        return serviceUnitName;
    }

    public void setServiceDeptName(String serviceDeptName) {
        this.serviceDeptName = serviceDeptName;
    }

    public String getServiceDeptName() {
        return serviceDeptName;
    }

    public void setServiceJobName(String serviceJobName) {
        this.serviceJobName = serviceJobName;
    }

    public String getServiceJobName() {
        return serviceJobName;
    }

}
