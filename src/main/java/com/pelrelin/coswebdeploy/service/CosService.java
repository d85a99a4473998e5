/*
 * Logs a deploy plan without transferring anything: the remote prefix to clear, each local file
 * under source that would upload and its object key, and the CDN path to refresh.
 */
package com.pelrelin.coswebdeploy.service;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@AllArgsConstructor
public class CosService {
    private static final Logger log = LoggerFactory.getLogger(CosService.class);
    private String bucketName;
    private String source;
    private String target;
    private String localIgnore;
    private boolean deleteRemoteFirst;
    private String remoteIgnore;
    private String refreshPath;

    public void preDeploy() throws IOException {
        Path root = Paths.get(source);
        PathMatcher ignore = FileSystems.getDefault().getPathMatcher("glob:{" + localIgnore + "}");
        if (deleteRemoteFirst) {
            log.info("将先删除存储桶{}中前缀为[{}]的远程文件,保留匹配[{}]的文件", bucketName, target, remoteIgnore);
        }
        // The walk stream holds directory handles, so try-with-resources closes it.
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(Files::isRegularFile).map(root::relativize).filter(p -> !ignore.matches(p)).forEach(p -> {
                // Keys use '/' on every OS, so target "site" and file "css/a.css" give
                // "site/css/a.css", and an empty target gives "css/a.css".
                String path = p.toString().replace(File.separatorChar, '/');
                log.info("将上传{}到存储桶{}: {}", path, bucketName, target.isEmpty() ? path : target + "/" + path);
            });
        }
        if (refreshPath != null) {
            log.info("将刷新CDN路径{}", refreshPath);
        }
    }
}
