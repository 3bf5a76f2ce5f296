package com.lc.ibos.file.server.client;

import com.lc.ibos.file.server.client.fallback.DownloadFallbackFactory;
import com.lc.ibps.file.server.api.IDownloadService;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * feign接口
 */
@FeignClient(name = "ibps-fileserver-provider", fallbackFactory = DownloadFallbackFactory.class)
public interface IDownloadClient extends IDownloadService {

}
