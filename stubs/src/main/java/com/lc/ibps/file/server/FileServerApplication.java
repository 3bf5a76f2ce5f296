// Stand-in for the file server ibps-fileserver-provider: files under fileserver.root, attachment records in memory.
package com.lc.ibps.file.server;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.entity.*;
import com.lc.ibps.common.file.persistence.entity.AttachmentPo;
import com.lc.ibps.components.upload.model.FileInfo;
import com.lc.ibps.file.server.api.*;
import com.lc.ibps.file.server.model.UploadFileVo;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletResponse;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.*;
import org.springframework.beans.factory.annotation.*;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.http.*;
import org.springframework.util.*;
import org.springframework.web.bind.annotation.*;
import org.springframework.web.multipart.MultipartFile;

@Slf4j
@SpringBootApplication
@RestController
public class FileServerApplication implements IUploadService, IAttachmentService, IDownloadService {
    private final Map<String, AttachmentPo> attachments = new ConcurrentHashMap<>();
    @Value("${fileserver.root:${java.io.tmpdir}/fileserver}")
    private String root;
    @Autowired
    private HttpServletResponse response;

    public static void main(String[] args) {
        SpringApplication.run(FileServerApplication.class, args);
    }

    private static <T> APIResult<T> result(T data, String error) {
        APIResult<T> result = new APIResult<>();
        result.setState((error == null ? StateEnum.SUCCESS : StateEnum.ERROR).getCode());
        result.setCause(error);
        result.setData(data);
        return result;
    }

    @SneakyThrows
    private APIResult<FileInfo> store(String fileName, byte[] bytes) {
        AttachmentPo po = new AttachmentPo();
        po.setId(UUID.randomUUID().toString());
        po.setFileName(fileName);
        po.setExt(StringUtils.getFilenameExtension(fileName));
        po.setFilePath(po.getId());
        po.setTotalBytes(bytes.length);
        po.setMd5(DigestUtils.md5DigestAsHex(bytes));
        Files.createDirectories(Paths.get(root));
        Files.write(Paths.get(root, po.getFilePath()), bytes);
        attachments.put(po.getId(), po);
        FileInfo info = new FileInfo();
        BeanUtils.copyProperties(po, info);
        return result(info, null);
    }

    @SneakyThrows
    public APIResult<FileInfo> uploadFile(MultipartFile file) {
        return store(file.getOriginalFilename(), file.getBytes());
    }

    public APIResult<String> checkMd5(String fileMd5) {
        return result(attachments.values().stream()
                .filter(po -> fileMd5.equals(po.getMd5())).map(AttachmentPo::getId).findFirst().orElse(null), null);
    }

    @RequestMapping(value = "/checkChunk", method = RequestMethod.POST)
    @SneakyThrows
    public APIResult<String> checkChunk(@RequestBody UploadFileVo vo) {
        Path chunk = Paths.get(root, "chunks", vo.getFileMd5(), "" + vo.getChunk());
        return result("" + (Files.exists(chunk) && Files.size(chunk) == vo.getChunkSize()), null);
    }

    @RequestMapping(value = "/mergeChunks", method = RequestMethod.POST)
    @SneakyThrows
    public APIResult<FileInfo> mergeChunks(@RequestBody UploadFileVo vo) {
        Path dir = Paths.get(root, "chunks", vo.getFileMd5());
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (int i = 0; i < vo.getChunks(); i++) {
            if (!Files.exists(dir.resolve("" + i))) {
                return result(null, "chunk " + i + " is missing");
            }
            Files.copy(dir.resolve("" + i), joined);
        }
        byte[] bytes = joined.toByteArray();
        if (!DigestUtils.md5DigestAsHex(bytes).equals(vo.getFileMd5())) {
            return result(null, "MD5 differs");
        }
        FileSystemUtils.deleteRecursively(dir);
        return store(vo.getFileName(), bytes);
    }

    @RequestMapping(value = "/save", method = RequestMethod.POST)
    public APIResult<Void> save(@RequestBody AttachmentPo po) {
        if (!StringUtils.hasText(po.getFileName())) {
            return result(null, "fileName is required");
        }
        if (po.getId() == null) {
            po.setId(UUID.randomUUID().toString());
        }
        attachments.put(po.getId(), po);
        return result(null, null);
    }

    @SneakyThrows
    public APIResult<Void> remove(String[] ids) {
        for (String id : ids) {
            AttachmentPo po = attachments.remove(id);
            if (po != null) {
                Files.deleteIfExists(Paths.get(root, "" + po.getFilePath()));
            }
        }
        return result(null, null);
    }

    public APIResult<Void> modifyName(String attachmentId, String fileName) {
        AttachmentPo po = attachments.get(attachmentId);
        if (po == null) {
            return result(null, "no attachment " + attachmentId);
        }
        po.setFileName(fileName);
        return result(null, null);
    }

    public APIResult<APIPageList<AttachmentPo>> query(APIRequest request) {
        var found = attachments.values().stream().filter(po -> request.getParameters().entrySet().stream()
                .allMatch(p -> ("" + new BeanWrapperImpl(po).getPropertyValue(p.getKey())).contains(p.getValue())))
                .toList();
        APIPageList<AttachmentPo> page = new APIPageList<>();
        page.setRows(found.stream().skip((request.getPageNo() - 1L) * request.getPageSize())
                .limit(request.getPageSize()).toList());
        page.setTotal(found.size());
        return result(page, null);
    }

    public APIResult<AttachmentPo> get(String attachmentId) {
        return result(attachments.get(attachmentId), null);
    }

    @SneakyThrows
    private void send(Path file, String fileName, String disposition) {
        if (!Files.isRegularFile(file)) {
            response.sendError(404);
            return;
        }
        response.setHeader("Content-Disposition",
                ContentDisposition.builder(disposition).filename(fileName, StandardCharsets.UTF_8).build().toString());
        log.info("sent {} ({} bytes)", fileName, Files.copy(file, response.getOutputStream()));
    }

    private void send(String attachmentId, String disposition) {
        AttachmentPo po = attachments.getOrDefault(attachmentId, new AttachmentPo());
        send(Paths.get(root, "" + po.getFilePath()), po.getFileName(), disposition);
    }

    public void download(String attachmentId) {
        send(attachmentId, "attachment");
    }

    public void preview(String attachmentId) {
        send(attachmentId, "inline");
    }

    public APIResult<Void> delete(String[] attachmentIds) {
        return remove(attachmentIds);
    }

    public void getImage(String attachmentId) {
        send(attachmentId, "inline");
    }

    public void getFile(String attachmentId) {
        send(attachmentId, "inline");
    }

    @SneakyThrows
    public void downloadByPath(String filePath, String fileName, boolean deleteFile) {
        send(Paths.get(root, filePath), fileName, "attachment");
        if (deleteFile) {
            Files.deleteIfExists(Paths.get(root, filePath));
        }
    }

    public void getAvatar(String attachmentId) {
        send(attachmentId, "inline");
    }

    public void office(String attachmentId) {
        send(attachmentId, "inline");
    }

    public void pdf(String attachmentId) {
        response.setContentType(MediaType.APPLICATION_PDF_VALUE);
        send(attachmentId, "inline");
    }
}
