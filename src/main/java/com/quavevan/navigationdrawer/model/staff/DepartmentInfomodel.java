/*
 * Holds one department record with its id, name, a staff referral string and an array of
 * designations, read and written through getters and setters. Equality and hashing rest only on id
 * and department name, so the staff referral and the designations never affect whether two records
 * match.
 */
package com.quavevan.navigationdrawer.model.staff;

public class DepartmentInfomodel {
    private String id;
    private String department_name;
    private String staff_id_referal;
    /**
     * The setter stores this array reference and the getter returns that same reference.
     */
    private DesignationModel[] designation_model;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public DesignationModel[] getDesignation_model() {
        return designation_model;
    }

    public void setDesignation_model(DesignationModel[] designation_model) {
        this.designation_model = designation_model;
    }

    public String getStaff_id_referal() {
        return staff_id_referal;
    }

    public void setStaff_id_referal(String staff_id_referal) {
        this.staff_id_referal = staff_id_referal;
    }

    @Override
    public boolean equals(Object obj) {
        // Expects obj to be a DepartmentInfomodel, since it is cast directly, and needs id and
        // department_name set on this object for the comparison to run.
        return id.equals(((DepartmentInfomodel) obj).id)&& department_name.equals(((DepartmentInfomodel) obj).department_name);
    }

    @Override
    public int hashCode() {
        // Product of the two string hashes, e.g. id "1" (hash 49) and name "A" (hash 65) give
        // 3185; int overflow wraps around.
        return id.hashCode()* department_name.hashCode();
    }
}
