/*
 * Builds a CosService from deploy settings, turning a null target or local ignore pattern into an
 * empty string and a null delete flag into false.
 */
package com.pelrelin.coswebdeploy.mojo;

import com.pelrelin.coswebdeploy.service.CosService;

public class DeployMojo {

    public static CosService initCosService(String secretId, String secretKey, String region, String bucketName, String source, String target, String localIgnore, Boolean deleteRemoteFirst, String remoteIgnore, String refreshPath) {
        return new CosService(bucketName, source, target == null ? "" : target, localIgnore == null ? "" : localIgnore,
                Boolean.TRUE.equals(deleteRemoteFirst), remoteIgnore, refreshPath);
    }
}
