// Stand-in for the file server's chunked upload info.
package com.lc.ibps.file.server.model;

import lombok.Data;

@Data
public class UploadFileVo {
    private String fileMd5;
    private String fileName;
    private int chunk;
    private int chunks;
    private long chunkSize;
}
