package com.lc.ibos.file.server.client;

import com.lc.ibos.file.server.client.fallback.UploadMgrFallbackFactory;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.components.upload.model.FileInfo;
import com.lc.ibps.file.server.model.UploadFileVo;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * feign接口
 */
@FeignClient(name = "ibps-fileserver-provider", fallbackFactory = UploadMgrFallbackFactory.class)
public interface IUploadMgrClient  {

    //校验文件上传的分块情况
    @RequestMapping(value = "checkChunk", method = RequestMethod.POST)
    APIResult<String> checkChunk(@RequestBody UploadFileVo uploadFileVo);

    //保存文件（合并分块）
    @RequestMapping(value = "/mergeChunks", method = RequestMethod.POST)
    APIResult<FileInfo> saveFile(@RequestBody UploadFileVo fileVo);
}
