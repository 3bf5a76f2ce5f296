/*
 * Supplies the IUploadMgrClient that Spring Cloud OpenFeign uses when the chunk-check or merge
 * call to ibps-fileserver-provider fails. Both methods of the returned anonymous class log the
 * failure cause through printLog and return an UNAVAILABLE_SERVICE result naming the service and
 * the exception message.
 */
package com.lc.ibos.file.server.client.fallback;

import com.lc.ibos.file.server.client.IUploadMgrClient;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.client.fallback.BaseFallbackFactory;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.components.upload.model.FileInfo;
import com.lc.ibps.file.server.model.UploadFileVo;

import org.springframework.stereotype.Component;

/**
 * 降级/熔断处理
 */
@Component
public class UploadMgrFallbackFactory extends BaseFallbackFactory<IUploadMgrClient> {

    /**
     * 发生fallback时记录异常日志，并返回服务不可用的结果
     */
    @Override
    public IUploadMgrClient create(Throwable cause) {
        return new IUploadMgrClient() {
            @Override
            public APIResult<String> checkChunk(UploadFileVo uploadFileVo) {
                printLog(this.getClass(), cause);
                APIResult<String> result = new APIResult<>();
                result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
                result.setCause("ibps-fileserver-provider" + ":" + cause.getMessage());
                return result;
            }

            @Override
            public APIResult<FileInfo> saveFile(UploadFileVo fileVo) {
                printLog(this.getClass(), cause);
                APIResult<FileInfo> result = new APIResult<>();
                result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
                result.setCause("ibps-fileserver-provider" + ":" + cause.getMessage());
                return result;
            }
        };
    }
}
