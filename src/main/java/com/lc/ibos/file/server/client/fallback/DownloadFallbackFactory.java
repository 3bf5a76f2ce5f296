/*
 * Supplies the IDownloadClient that Spring Cloud OpenFeign uses when calls to
 * ibps-fileserver-provider fail. Only delete reports the failure: it logs the cause through
 * printLog and returns an UNAVAILABLE_SERVICE result. The eight void methods have empty bodies, so
 * on failure they neither log nor signal anything to the caller.
 */
package com.lc.ibos.file.server.client.fallback;

import com.lc.ibos.file.server.client.IDownloadClient;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.client.fallback.BaseFallbackFactory;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.stereotype.Component;

/**
 * 降级/熔断处理
 */
@Component
public class DownloadFallbackFactory extends BaseFallbackFactory<IDownloadClient> {

    /**
     * 发生fallback时记录异常日志，并返回服务不可用的结果
     */
    @Override
    public IDownloadClient create(Throwable cause) {
        return new IDownloadClient() {

            // download and the other void methods return normally on failure, write no log and
            // never read cause.
            @Override
            public void download(String attachmentId) {
            }

            @Override
            public void preview(String attachmentId) {
            }

            @Override
            public APIResult<Void> delete(String[] attachmentIds) {
                // delete is the one method here with a result to return, so it alone passes the
                // cause to printLog and reports UNAVAILABLE_SERVICE with the service name and
                // exception message.
                printLog(this.getClass(), cause);
                APIResult<Void> result = new APIResult<Void>();
                result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
                result.setCause("ibps-fileserver-provider" + ":" + cause.getMessage());
                return result;
            }

            @Override
            public void getImage(String attachmentId) {
            }

            @Override
            public void getFile(String attachmentId) {
            }

            // deleteFile is ignored here, so no file is removed when the call fails.
            @Override
            public void downloadByPath(String filePath, String fileName, boolean deleteFile) {
            }

            @Override
            public void getAvatar(String attachmentId) {
            }

            @Override
            public void office(String attachmentId) {
            }

            @Override
            public void pdf(String attachmentId) {
            }
        };
    }
}
