// Stand-in for the platform's attachment record.
package com.lc.ibps.common.file.persistence.entity;

import lombok.Data;

@Data
public class AttachmentPo {
    private String id;
    private String fileName;
    private String ext;
    private long totalBytes;
    private String filePath;
    private String md5;
}
