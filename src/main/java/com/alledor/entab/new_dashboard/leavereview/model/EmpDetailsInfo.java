/*
 * Groups a list of HisAppLv records, one EmpLvCounts, three response strings and an untyped Value
 * in private fields.
 */
package com.alledor.entab.new_dashboard.leavereview.model;

import java.util.List;

public class EmpDetailsInfo {

    private List<HisAppLv> lstHisAppLv;
    private String ResponseCode;
    private EmpLvCounts EmpLvCounts;
    private String Result;
    private String Error;
    private Object Value;


}
