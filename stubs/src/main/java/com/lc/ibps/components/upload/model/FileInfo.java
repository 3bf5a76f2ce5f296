// Stand-in for the platform's stored file info.
package com.lc.ibps.components.upload.model;

import lombok.Data;

@Data
public class FileInfo {
    private String id;
    private String fileName;
    private String ext;
    private long totalBytes;
    private String filePath;
}
