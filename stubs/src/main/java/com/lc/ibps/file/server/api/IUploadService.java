// Stand-in for the file server's upload API.
package com.lc.ibps.file.server.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.components.upload.model.FileInfo;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

public interface IUploadService {

    @RequestMapping(value = "uploadFile", method = RequestMethod.POST, consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    APIResult<FileInfo> uploadFile(@RequestPart("file") MultipartFile file);

    @RequestMapping(value = "checkMd5", method = RequestMethod.GET)
    APIResult<String> checkMd5(@RequestParam("fileMd5") String fileMd5);
}
