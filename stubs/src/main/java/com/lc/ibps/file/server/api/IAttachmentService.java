// Stand-in for the file server's attachment API.
package com.lc.ibps.file.server.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.file.persistence.entity.AttachmentPo;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

public interface IAttachmentService {

    @RequestMapping(value = "remove", method = RequestMethod.POST)
    APIResult<Void> remove(@RequestParam("ids") String[] ids);

    @RequestMapping(value = "modifyName", method = RequestMethod.POST)
    APIResult<Void> modifyName(@RequestParam("attachmentId") String attachmentId, @RequestParam("fileName") String fileName);

    @RequestMapping(value = "query", method = RequestMethod.POST)
    APIResult<APIPageList<AttachmentPo>> query(@RequestBody APIRequest apiRequest);

    @RequestMapping(value = "get", method = RequestMethod.GET)
    APIResult<AttachmentPo> get(@RequestParam("attachmentId") String attachmentId);
}
