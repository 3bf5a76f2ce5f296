package com.lc.ibos.file.server.client;

import com.lc.ibos.file.server.client.fallback.AttachmentMgrFallbackFactory;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.file.persistence.entity.AttachmentPo;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * feign接口
 */
@FeignClient(name = "ibps-fileserver-provider", fallbackFactory = AttachmentMgrFallbackFactory.class)
public interface IAttachmentMgrClient {
	/**
	 * 保存附件
	 */
    @RequestMapping(value = "save", method = RequestMethod.POST)
    APIResult<Void> save(@RequestBody @Valid AttachmentPo attachmentPo);
}
