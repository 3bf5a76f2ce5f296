/*
 * Integration tests for the file clients. One file server is started in this JVM under its own
 * root, and the client context of FileClientExample reaches it through fileserver.url. Tests act
 * only through the clients, then check the results and the files under ROOT. Server records and
 * ROOT are shared by all tests, which use distinct file names and ids.
 */
package com.lc.ibos.file.server.client;

import static org.junit.jupiter.api.Assertions.*;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.entity.*;
import com.lc.ibps.common.file.persistence.entity.AttachmentPo;
import com.lc.ibps.components.upload.model.FileInfo;
import com.lc.ibps.file.server.FileServerApplication;
import com.lc.ibps.file.server.model.UploadFileVo;

import java.net.ServerSocket;
import java.nio.file.*;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.*;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.util.*;

@SpringBootTest(classes = FileClientExample.class)
@ExtendWith(OutputCaptureExtension.class)
class FileClientTest {
    /**
     * Unique per run, so each run starts from an empty file tree.
     */
    static final Path ROOT = Path.of("target/fileserver-" + System.nanoTime());
    static final int ERROR = StateEnum.ERROR.getCode();
    @Autowired
    IUploadClient upload;
    @Autowired
    IUploadMgrClient uploadMgr;
    @Autowired
    IAttachmentClient attachment;
    @Autowired
    IAttachmentMgrClient attachmentMgr;
    @Autowired
    IDownloadClient download;

    static {
        // Port 0 lets the server pick a free port, read back from local.server.port. The property
        // must be set before the autowired client context is built.
        var server = SpringApplication.run(FileServerApplication.class,
                "--spring.main.web-application-type=servlet", "--server.port=0", "--fileserver.root=" + ROOT);
        System.setProperty("fileserver.url", "http://localhost:" + server.getEnvironment().getProperty("local.server.port"));
    }

    /**
     * Returns just the result's data, which is null when the server sent none.
     */
    FileInfo upload(String name, String text) {
        return upload.uploadFile(new MockMultipartFile("file", name, null, text.getBytes())).getData();
    }

    @Test
    void uploadAndCheckMd5() {
        FileInfo info = upload("a.txt", "hello");
        assertEquals("a.txt txt 5", info.getFileName() + " " + info.getExt() + " " + info.getTotalBytes());
        // Only this test uploads "hello", so its MD5 maps back to this id, while an unknown hash
        // gives null data rather than an error state.
        assertEquals(info.getId(), upload.checkMd5(DigestUtils.md5DigestAsHex("hello".getBytes())).getData());
        assertNull(upload.checkMd5("unknown").getData());
    }

    /**
     * Writes chunks straight into ROOT/chunks/<md5>/<index>, with "abcdef" as two 3-byte chunks.
     * The first check uses chunk 0, the field's default, and checkChunk answers with the text
     * "true" or "false".
     */
    @Test
    void checkAndMergeChunks() throws Exception {
        UploadFileVo vo = new UploadFileVo();
        vo.setFileMd5(DigestUtils.md5DigestAsHex("abcdef".getBytes()));
        vo.setChunkSize(3);
        vo.setChunks(2);
        Path chunks = Files.createDirectories(ROOT.resolve("chunks/" + vo.getFileMd5()));
        Files.writeString(chunks.resolve("0"), "abc");
        assertEquals("true", uploadMgr.checkChunk(vo).getData());
        vo.setChunk(1);
        assertEquals("false", uploadMgr.checkChunk(vo).getData());
        // Chunk 1 is still missing, so merging fails with the error state.
        assertEquals(ERROR, uploadMgr.saveFile(vo).getState());
        Files.writeString(chunks.resolve("1"), "def");
        assertEquals("abcdef", Files.readString(ROOT.resolve(uploadMgr.saveFile(vo).getData().getFilePath())));
    }

    @Test
    void saveGetAndRename() {
        AttachmentPo po = new AttachmentPo();
        po.setId("saved");
        po.setFileName("report.doc");
        attachmentMgr.save(po);
        assertNull(attachment.get("unknown").getData());
        attachment.modifyName("saved", "final.doc");
        assertEquals("final.doc", attachment.get("saved").getData().getFileName());
        assertEquals(ERROR, attachment.modifyName("unknown", "x.doc").getState());
        // The same record sent again without a name is rejected, though its first save passed.
        po.setFileName(null);
        assertEquals(ERROR, attachmentMgr.save(po).getState());
    }

    /**
     * Only the two .log uploads match, so the total is 2. Page 2 of size 1 skips one match and
     * returns the other single row.
     */
    @Test
    void query() {
        upload("q1.log", "q1");
        upload("q2.log", "q2");
        upload("q3.txt", "q3");
        APIRequest request = new APIRequest();
        request.getParameters().put("ext", "log");
        request.setPageNo(2);
        request.setPageSize(1);
        APIPageList<AttachmentPo> page = attachment.query(request).getData();
        assertEquals(2, page.getTotal());
        assertEquals("log", page.getRows().get(0).getExt());
        assertEquals(1, page.getRows().size());
    }

    @Test
    void removeAndDelete() {
        // One id goes through remove, the other through delete with an unknown id mixed in, and
        // both records and stored files must be gone.
        List<FileInfo> files = List.of(upload("r1.txt", "r1"), upload("r2.txt", "r2"));
        attachment.remove(new String[] {files.get(0).getId()});
        download.delete(new String[] {files.get(1).getId(), "unknown"});
        for (FileInfo info : files) {
            assertNull(attachment.get(info.getId()).getData());
            assertFalse(Files.exists(ROOT.resolve(info.getFilePath())));
        }
    }

    /**
     * The server logs into this JVM's output, so each of the seven endpoints must log "f.pdf" with
     * its 9 bytes exactly once.
     */
    @Test
    void sendFiles(CapturedOutput output) throws Exception {
        String id = upload("f.pdf", "pdf-bytes").getId();
        download.download(id);
        download.preview(id);
        download.getImage(id);
        download.getFile(id);
        download.getAvatar(id);
        download.office(id);
        download.pdf(id);
        assertEquals(7, StringUtils.countOccurrencesOf(output.getOut(), "sent f.pdf (9 bytes)"));
        Path file = Files.writeString(ROOT.resolve("export.csv"), "1,2");
        // With deleteFile false the file stays, while true removes it after it is sent.
        download.downloadByPath("export.csv", "kept.csv", false);
        assertTrue(Files.exists(file));
        download.downloadByPath("export.csv", "gone.csv", true);
        assertFalse(Files.exists(file));
        assertTrue(output.getOut().contains("sent kept.csv (3 bytes)"));
    }

    @Test
    void fallbackWhenServerDown() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // The port of a socket closed at once gives an address nothing listens on, and this
        // command-line URL outranks the system property set in the static block.
        try (var host = SpringApplication.run(FileClientExample.class, "--fileserver.url=http://localhost:" + closed.getLocalPort())) {
            for (APIResult<?> result : List.of(host.getBean(IUploadClient.class).checkMd5("x"),
                    host.getBean(IUploadMgrClient.class).saveFile(new UploadFileVo()),
                    host.getBean(IAttachmentMgrClient.class).save(new AttachmentPo()),
                    host.getBean(IAttachmentClient.class).get("x"), host.getBean(IDownloadClient.class).delete(new String[0]))) {
                // Each call must return rather than throw, with the unavailable-service code and
                // the service name leading the cause.
                assertEquals(StateEnum.UNAVAILABLE_SERVICE.getCode(), result.getState());
                assertTrue(result.getCause().startsWith("ibps-fileserver-provider:"));
            }
            host.getBean(IDownloadClient.class).download("x");
        }
    }
}
