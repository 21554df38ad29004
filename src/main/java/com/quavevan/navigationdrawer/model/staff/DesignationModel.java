/*
 * Describes one designation within a department: its id and name, referral ids linking it to a
 * staff entry and a department, and an employee count. It is Serializable, so instances can be
 * written with Java object serialization. Like DepartmentInfomodel, it defines equality and
 * hashing over only an id and a name.
 */
package com.quavevan.navigationdrawer.model.staff;

import java.io.Serializable;

public class DesignationModel implements Serializable {
    private String designation_id;
    private String staff_referal_id;
    private String department_referal_id;
    private String designation_name;
    /**
     * Starts at 0 until set, and is not part of equals or hashCode.
     */
    private int no_of_employee=0;

    public String getStaff_referal_id() {
        return staff_referal_id;
    }

    public void setStaff_referal_id(String staff_referal_id) {
        this.staff_referal_id = staff_referal_id;
    }

    public String getDepartment_referal_id() {
        return department_referal_id;
    }

    public void setDepartment_referal_id(String department_referal_id) {
        this.department_referal_id = department_referal_id;
    }

    public int getNo_of_employee() {
        return no_of_employee;
    }

    public void setNo_of_employee(int no_of_employee) {
        this.no_of_employee = no_of_employee;
    }

    public String getDesignation_id() {
        return designation_id;
    }

    public void setDesignation_id(String designation_id) {
        this.designation_id = designation_id;
    }

    public String getDesignation_name() {
        return designation_name;
    }

    public void setDesignation_name(String designation_name) {
        this.designation_name = designation_name;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only designation_id and designation_name, so two entries that differ only in
        // referral ids or employee count are equal; obj is cast directly, and both fields must be
        // set on this object.
        return designation_id.equals(((DesignationModel) obj).designation_id) && designation_name.equals(((DesignationModel) obj).designation_name);
    }

    @Override
    public int hashCode() {
        // Multiplies the two string hashes in int arithmetic, which wraps on overflow; equal
        // objects get equal hashes because the same two fields drive equals.
        return designation_id.hashCode() * designation_name.hashCode();
    }
}
