package com.lc.ibos.file.server.client;

import com.lc.ibos.file.server.client.fallback.AttachmentFallbackFactory;
import com.lc.ibps.file.server.api.IAttachmentService;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * feign接口
 */
@FeignClient(name = "ibps-fileserver-provider", fallbackFactory = AttachmentFallbackFactory.class)
public interface IAttachmentClient extends IAttachmentService {

}
