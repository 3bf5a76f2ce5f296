/*
 * Builds the replacement IAttachmentClient that Spring Cloud OpenFeign uses when a call to the
 * ibps-fileserver-provider service fails. create receives the failure cause, and each of the four
 * methods of the returned anonymous class ignores its arguments, logs through the inherited
 * printLog and returns an UNAVAILABLE_SERVICE result carrying the cause's message.
 */
package com.lc.ibos.file.server.client.fallback;

import com.lc.ibos.file.server.client.IAttachmentClient;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.client.fallback.BaseFallbackFactory;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.file.persistence.entity.AttachmentPo;

import org.springframework.stereotype.Component;

/**
 * 降级/熔断处理
 */
@Component
public class AttachmentFallbackFactory extends BaseFallbackFactory<IAttachmentClient> {

    /**
     * 发生fallback时记录异常日志，并返回服务不可用的结果
     */
    @Override
    public IAttachmentClient create(Throwable cause) {
        // The anonymous class captures cause, so every result built here reports the failure that
        // led to this instance; each create call returns a new instance.
        return new IAttachmentClient() {
            @Override
            public APIResult<Void> remove(String[] ids) {
                // Inside the anonymous class this.getClass() is the anonymous type, not the
                // factory, so that is the class handed to printLog.
                printLog(this.getClass(), cause);
                APIResult<Void> result = new APIResult<Void>();
                result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
                // The cause text is the service name, a colon and the exception message: a message
                // of "Read timed out" gives "ibps-fileserver-provider:Read timed out", and a null
                // message yields "ibps-fileserver-provider:null" by Java string concatenation.
                result.setCause("ibps-fileserver-provider" + ":" + cause.getMessage());
                return result;
            }

            @Override
            public APIResult<Void> modifyName(String attachmentId, String fileName) {
                printLog(this.getClass(), cause);
                APIResult<Void> result = new APIResult<Void>();
                result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
                result.setCause("ibps-fileserver-provider" + ":" + cause.getMessage());
                return result;
            }

            @Override
            public APIResult<APIPageList<AttachmentPo>> query(APIRequest apiRequest) {
                printLog(this.getClass(), cause);
                // No page list is set on this result; only the state code tells the caller that
                // the query did not run.
                APIResult<APIPageList<AttachmentPo>> result = new APIResult<APIPageList<AttachmentPo>>();
                result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
                result.setCause("ibps-fileserver-provider" + ":" + cause.getMessage());
                return result;
            }

            @Override
            public APIResult<AttachmentPo> get(String attachmentId) {
                printLog(this.getClass(), cause);
                APIResult<AttachmentPo> result = new APIResult<AttachmentPo>();
                result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
                result.setCause("ibps-fileserver-provider" + ":" + cause.getMessage());
                return result;
            }
        };
    }
}
