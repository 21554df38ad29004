/*
 * Registry of service objects keyed by name, covering connection, upload and several download
 * variants, including one for a finish screen and one for principals. Construction rebuilds the
 * static map shared by every instance, and getServiceObject does a case-insensitive key search
 * that returns null on a miss. Results come back as Object and must be cast by the caller.
 */
package com.alledor.entab.util;

import com.alledor.entab.new_dashboard.assignment.DownloadFileToFinishActivity;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.service.DownloadFilePrincipal;
import com.alledor.entab.service.DownloadLogo;
import com.alledor.entab.service.Uploader;

import java.util.HashMap;
import java.util.Map;

public class InstanceFactory {
    public static InstanceFactory instanceObj;
    public static Map<String, Object> map;


    /**
     * Replacing the static map means a second construction discards the service objects created by
     * the first.
     */
    public InstanceFactory() {
        map = new HashMap<>();
        this.map = initializeObjects();
    }

    public static InstanceFactory getInstance() {
        if (instanceObj == null) {
            return new InstanceFactory();
        }
        return instanceObj;
    }

    /**
     * A linear scan is fine for a map this small. It returns the first key that matches ignoring
     * case, and at most one can match.
     */
    public Object getServiceObject(String className) {
        Object obj = null;
        for (Map.Entry entry : this.map.entrySet()) {
            if (((String) entry.getKey()).equalsIgnoreCase("" + className)) {
                return entry.getValue();
            }
        }
        return obj;
    }

    private Map<String, Object> initializeObjects() {
        Map<String, Object> map = new HashMap<>();
        map.put("request", new ConnectionImpl());
        map.put("uploadAssigment", new Uploader());
        map.put("downloadLogo", new DownloadLogo());
        map.put("downloadFile", new DownloadFile());
        // These two keys hold two separate DownloadFileToFinishActivity objects, so state kept in
        // one is not seen through the other key.
        map.put("DownloadFileToFinishActivity", new DownloadFileToFinishActivity());
        map.put("downloadFileEditAssignment", new DownloadFileToFinishActivity());
        map.put("downloadFilePrincipal", new DownloadFilePrincipal());
        map.put("util", new Util());
        return map;
    }
}
