/*
 * Starts a Spring Boot context with Feign clients and uploads each file named in the arguments. It
 * then checks the first file's MD5, runs a query, and renames, gets and downloads the first
 * upload. Last it removes all uploads, printing every result. At least one argument is needed, or
 * args[0] throws.
 */
package com.lc.ibos.file.server.client;

import com.lc.ibps.cloud.entity.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.util.DigestUtils;

/**
 * 示例服务，参数为要上传的文件
 */
@SpringBootApplication
@EnableFeignClients
public class FileClientExample {

    public static void main(String[] args) throws Exception {
        var context = SpringApplication.run(FileClientExample.class);
        var upload = context.getBean(IUploadClient.class);
        var attachment = context.getBean(IAttachmentClient.class);
        List<String> ids = new ArrayList<>();
        for (String name : args) {
            File file = new File(name);
            var result = upload.uploadFile(new MockMultipartFile("file", file.getName(), null, Files.readAllBytes(file.toPath())));
            print("uploadFile " + name, result);
            // A failed upload adds an empty id, which keeps ids in step with args, so ids.get(0)
            // is always args[0]'s upload.
            ids.add(result.getData() == null ? "" : result.getData().getId());
        }
        // Rehashes the first file as lowercase hex to look up the content just uploaded.
        print("checkMd5", upload.checkMd5(DigestUtils.md5DigestAsHex(Files.readAllBytes(new File(args[0]).toPath()))));
        print("query", attachment.query(new APIRequest()));
        print("modifyName", attachment.modifyName(ids.get(0), "renamed-" + new File(args[0]).getName()));
        print("get", attachment.get(ids.get(0)));
        // This call returns nothing, so nothing is printed for it.
        context.getBean(IDownloadClient.class).download(ids.get(0));
        print("remove", attachment.remove(ids.toArray(new String[0])));
        context.close();
    }

    private static void print(String call, APIResult<?> result) {
        System.out.println(call + ": state=" + result.getState() + ", cause=" + result.getCause() + ", data=" + result.getData());
    }
}
