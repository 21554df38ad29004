/*
 * Holds one student record returned by the principal dashboard's student search, with plain
 * getters, setters, an empty constructor and a full constructor. The search response handler
 * builds these objects from JSON through Gson rather than calling the setters. Each record is then
 * handed, in a list, to the search result adapter. The fields keep their capitalised names because
 * those names are what Gson matches against the JSON keys.
 */
package com.alledor.entab.principal_Module.principalDashbord;

public class Student {
    /**
     * Gson matches JSON keys to these field names by default and is case-sensitive, so renaming a
     * field, even only its case, would leave it unset after parsing. Unset fields stay null, or 0
     * for the int fields.
     */
    private int AcaStart;
    private String AdmissionNo;
    private String ClassName;
    private String FatherName;
    private int HodSchoolID;
    private String MotherName;
    private String SUID;
    private int SchoolID;
    private String SearchValue;
    private String StudentID;
    private String StudentName;

    // Getters and Setters
    public int getAcaStart() { return AcaStart; }
    public void setAcaStart(int acaStart) { this.AcaStart = acaStart; }

    public String getAdmissionNo() { return AdmissionNo; }
    public void setAdmissionNo(String admissionNo) { this.AdmissionNo = admissionNo; }

    public String getClassName() { return ClassName; }
    public void setClassName(String className) { this.ClassName = className; }

    public String getFatherName() { return FatherName; }
    public void setFatherName(String fatherName) { this.FatherName = fatherName; }

    public int getHodSchoolID() { return HodSchoolID; }
    public void setHodSchoolID(int hodSchoolID) { this.HodSchoolID = hodSchoolID; }

    public String getMotherName() { return MotherName; }
    public void setMotherName(String motherName) { this.MotherName = motherName; }

    public String getSUID() { return SUID; }
    public void setSUID(String SUID) { this.SUID = SUID; }

    public int getSchoolID() { return SchoolID; }
    public void setSchoolID(int schoolID) { this.SchoolID = schoolID; }

    public String getSearchValue() { return SearchValue; }
    public void setSearchValue(String searchValue) { this.SearchValue = searchValue; }

    public String getStudentID() { return StudentID; }
    public void setStudentID(String studentId) { this.StudentID = studentId; }

    public String getStudentName() { return StudentName; }
    public void setStudentName(String studentName) { this.StudentName = studentName;  }

    // Default constructor
    public Student() {
    }

    // Parameterized constructor
    public Student(int AcaStart, String AdmissionNo, String ClassName, String FatherName, int HodSchoolID, String MotherName,
                   String SUID, int SchoolID, String SearchValue, String StudentId, String StudentName
    ) {
        // The constructor takes its arguments in alphabetical field order, so callers must pass
        // all eleven values in exactly this sequence; the StudentId parameter fills the StudentID
        // field.
        this.AcaStart = AcaStart;
        this.AdmissionNo = AdmissionNo;
        this.ClassName = ClassName;
        this.FatherName = FatherName;
        this.HodSchoolID = HodSchoolID;
        this.MotherName = MotherName;
        this.SUID = SUID;
        this.SchoolID = SchoolID;
        this.SearchValue = SearchValue;
        this.StudentID = StudentId;
        this.StudentName = StudentName;

    }

    @Override
    public String toString() {
        // StudentID is printed without surrounding quotes, unlike the other String fields. Null
        // fields appear as the word null, so a record parsed from an empty JSON object prints
        // AcaStart=0 with every String as null.
        return "Student{" +
                "AcaStart=" + AcaStart +
                ", AdmissionNo='" + AdmissionNo + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", FatherName='" + FatherName + '\'' +
                ", HodSchoolID=" + HodSchoolID +
                ", MotherName='" + MotherName + '\'' +
                ", SUID='" + SUID + '\'' +
                ", SchoolID=" + SchoolID +
                ", SearchValue='" + SearchValue + '\'' +
                ", StudentID=" + StudentID +
                ", StudentName='" + StudentName + '\'' +
                '}';
    }
}
