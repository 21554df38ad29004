/*
 * Holds one attached file's name and URI as two settable strings, and being Serializable it can go
 * through Java object serialization.
 */
package com.alledor.entab.staff_module.staffModel;

import java.io.Serializable;

public class AssignmentFileArray implements Serializable {

    String FileName;
    String FileUri;

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFileUri() {
        return FileUri;
    }

    public void setFileUri(String fileUri) {
        FileUri = fileUri;
    }
}
