// Stand-in for the file server's download API.
package com.lc.ibps.file.server.api;

import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

public interface IDownloadService {

    @RequestMapping(value = "download", method = RequestMethod.GET)
    void download(@RequestParam("attachmentId") String attachmentId);

    @RequestMapping(value = "preview", method = RequestMethod.GET)
    void preview(@RequestParam("attachmentId") String attachmentId);

    @RequestMapping(value = "delete", method = RequestMethod.POST)
    APIResult<Void> delete(@RequestParam("attachmentIds") String[] attachmentIds);

    @RequestMapping(value = "getImage", method = RequestMethod.GET)
    void getImage(@RequestParam("attachmentId") String attachmentId);

    @RequestMapping(value = "getFile", method = RequestMethod.GET)
    void getFile(@RequestParam("attachmentId") String attachmentId);

    @RequestMapping(value = "downloadByPath", method = RequestMethod.GET)
    void downloadByPath(@RequestParam("filePath") String filePath, @RequestParam("fileName") String fileName,
            @RequestParam("deleteFile") boolean deleteFile);

    @RequestMapping(value = "getAvatar", method = RequestMethod.GET)
    void getAvatar(@RequestParam("attachmentId") String attachmentId);

    @RequestMapping(value = "office", method = RequestMethod.GET)
    void office(@RequestParam("attachmentId") String attachmentId);

    @RequestMapping(value = "pdf", method = RequestMethod.GET)
    void pdf(@RequestParam("attachmentId") String attachmentId);
}
