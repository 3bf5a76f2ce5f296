/*
 * Gives Spring Cloud OpenFeign a replacement IAttachmentMgrClient for failed save calls to
 * ibps-fileserver-provider. create is called with the failure cause, and the returned save never
 * stores the attachment: it logs through printLog and returns an UNAVAILABLE_SERVICE result whose
 * cause is the service name, a colon and the exception message.
 */
package com.lc.ibos.file.server.client.fallback;

import com.lc.ibos.file.server.client.IAttachmentMgrClient;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.client.fallback.BaseFallbackFactory;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.file.persistence.entity.AttachmentPo;

import org.springframework.stereotype.Component;

/**
 * 降级/熔断处理
 */
@Component
public class AttachmentMgrFallbackFactory extends BaseFallbackFactory<IAttachmentMgrClient> {

    /**
     * 发生fallback时记录异常日志，并返回服务不可用的结果
     */
    @Override
    public IAttachmentMgrClient create(Throwable cause) {
        return new IAttachmentMgrClient() {
            @Override
            public APIResult<Void> save(AttachmentPo attachmentPo){
                // attachmentPo is not kept anywhere here, so only the state code tells the caller
                // that the attachment was not saved.
                printLog(this.getClass(), cause);
                APIResult<Void> result = new APIResult<>();
                result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
                result.setCause("ibps-fileserver-provider" + ":" + cause.getMessage());
                return result;
            }
        };
    }
}
