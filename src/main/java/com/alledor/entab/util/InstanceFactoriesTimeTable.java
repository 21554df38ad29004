/*
 * Registry of service objects for timetable screens, built like the assignment registry but with a
 * timetable uploader in place of the assignment uploaders. The static map is rebuilt on every
 * construction and shared by all instances. Lookups ignore case and return an untyped Object, or
 * null when no key matches.
 */
package com.alledor.entab.util;

import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.service.DownloadLogo;
import com.alledor.entab.service.UploadDiscussionImage;
import com.alledor.entab.service.UploaderTimeTable;

import java.util.HashMap;
import java.util.Map;

public class InstanceFactoriesTimeTable {
    public static InstanceFactoriesTimeTable instanceObj;
    public static Map<String, Object> map;


    public InstanceFactoriesTimeTable() {
        map = new HashMap<>();
        this.map = initializeObjects();
    }

    /**
     * Returns instanceObj when it is set; otherwise it returns a newly built factory, which also
     * refills the static map.
     */
    public static InstanceFactoriesTimeTable getInstance() {
        if (instanceObj == null) {
            return new InstanceFactoriesTimeTable();
        }
        return instanceObj;
    }

    /**
     * Reads the static map directly. Keys are compared ignoring case, so "UPLOADTIME" finds the
     * same entry as "uploadTime".
     */
    public Object getServiceObject(String className) {
        Object obj = null;
        for (Map.Entry entry : map.entrySet()) {
            if (((String) entry.getKey()).equalsIgnoreCase("" + className)) {
                return entry.getValue();
            }
        }
        return obj;
    }

    /**
     * Each call creates new service instances, so objects fetched before a rebuild are not the
     * ones stored after it.
     */
    private Map<String, Object> initializeObjects() {
        Map<String, Object> map = new HashMap<>();
        map.put("request", new ConnectionImpl());
        map.put("uploadTime", new UploaderTimeTable());
        map.put("uploadDiscussion", new UploadDiscussionImage());
        map.put("downloadLogo", new DownloadLogo());
        map.put("downloadFile", new DownloadFile());
        map.put("util", new Util());
        return map;
    }
}
