package com.lc.ibos.file.server.client;

import com.lc.ibos.file.server.client.fallback.UploadFallbackFactory;
import com.lc.ibps.file.server.api.IUploadService;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * feign接口
 */
@FeignClient(name = "ibps-fileserver-provider", fallbackFactory = UploadFallbackFactory.class)
public interface IUploadClient extends IUploadService {

}
