/*
 * Registry of service objects looked up by a string key, for upload, download, connection and
 * utility work. The constructor fills a static map that every instance shares, and
 * getServiceObject searches it without regard to case. Callers get an untyped Object back and must
 * cast it to the service they asked for.
 */
package com.alledor.entab.util;

import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.service.DownloadLogo;
import com.alledor.entab.service.UploadDiscussionImage;
import com.alledor.entab.service.UploaderAssignment;
import com.alledor.entab.service.UploaderAssignmentMultipleFiles;

import java.util.HashMap;
import java.util.Map;

public class InstanceFactories {
    /**
     * getInstance returns this when it is set; otherwise it builds a new factory.
     */
    public static InstanceFactories instanceObj;
    public static Map<String, Object> map;


    /**
     * The map is static, so each construction replaces the registry seen by every instance with
     * freshly created service objects.
     */
    public InstanceFactories() {
        map = new HashMap<>();
        this.map = initializeObjects();
    }

    public static InstanceFactories getInstance() {
        if (instanceObj == null) {
            return new InstanceFactories();
        }
        return instanceObj;
    }

    /**
     * Scans the keys linearly, ignoring case, and returns null when none match. A null className
     * becomes the text "null" through concatenation, which matches no key here.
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

    /**
     * No two keys differ only by case, so a lookup matches at most one entry.
     */
    private Map<String, Object> initializeObjects() {
        Map<String, Object> map = new HashMap<>();
        map.put("request", new ConnectionImpl());
        map.put("uploadAssigment", new UploaderAssignment());
        map.put("uploadAssigment1", new UploaderAssignmentMultipleFiles());
        map.put("uploadDiscussion", new UploadDiscussionImage());
        map.put("downloadLogo", new DownloadLogo());
        map.put("downloadFile", new DownloadFile());
        map.put("util", new Util());
        return map;
    }
}
