/*
 * Builds the IUploadClient that Spring Cloud OpenFeign uses in place of the remote upload service
 * when a call to ibps-fileserver-provider fails. Both methods ignore their arguments, log the
 * cause through the inherited printLog and return an UNAVAILABLE_SERVICE result whose cause is the
 * service name, a colon and the exception message.
 */
package com.lc.ibos.file.server.client.fallback;

import com.lc.ibos.file.server.client.IUploadClient;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.client.fallback.BaseFallbackFactory;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.components.upload.model.FileInfo;

import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * 降级/熔断处理
 */
@Component
public class UploadFallbackFactory extends BaseFallbackFactory<IUploadClient> {

    /**
     * 发生fallback时记录异常日志，并返回服务不可用的结果
     */
    @Override
    public IUploadClient create(Throwable cause) {
        return new IUploadClient() {
            @Override
            public APIResult<FileInfo> uploadFile(MultipartFile file) {
                printLog(this.getClass(), cause);
                APIResult<FileInfo> result = new APIResult<FileInfo>();
                result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
                result.setCause("ibps-fileserver-provider" + ":" + cause.getMessage());
                return result;
            }

            @Override
            public APIResult<String> checkMd5(String fileMd5) {
                printLog(this.getClass(), cause);
                APIResult<String> result = new APIResult<>();
                result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
                result.setCause("ibps-fileserver-provider" + ":" + cause.getMessage());
                return result;
            }
        };
    }
}
