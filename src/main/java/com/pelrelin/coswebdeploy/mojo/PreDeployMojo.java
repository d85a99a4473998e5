/*
 * Maven goal that runs a trial deployment: it builds a CosService from the plugin's configured
 * parameters using the same factory method as DeployMojo, calls preDeploy on it, and logs how long
 * the run took.
 */
package com.pelrelin.coswebdeploy.mojo;

import com.pelrelin.coswebdeploy.service.CosService;

import java.text.MessageFormat;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mojo(name = "pre-deploy",threadSafe = true, defaultPhase = LifecyclePhase.COMPILE)
@Data
@EqualsAndHashCode(callSuper = true)
public class PreDeployMojo  extends AbstractMojo {
    private static final Logger log = LoggerFactory.getLogger(PreDeployMojo.class);
    /**
     * Maven rejects the run before execute is called if any parameter marked required is unset.
     */
    @Parameter(property = "secretId",required = true)
    private String secretId;
    @Parameter(property = "secretKey",required = true)
    private String secretKey;
    @Parameter(property = "region",required = true)
    private String region;
    @Parameter(property = "bucketName",required = true)
    private String bucketName;
    @Parameter(property = "source",required = true)
    private String source;
    /**
     * Optional parameters stay null when unset and are passed to the factory unchanged.
     */
    @Parameter(property = "target")
    private String target;
    @Parameter(property = "localIgnore")
    private String localIgnore;

    @Parameter(property = "deleteRemoteFirst")
    private Boolean deleteRemoteFirst;
    @Parameter(property = "remoteIgnore")
    private String remoteIgnore;
    @Parameter(property = "refreshPath")
    private String refreshPath;

    @Override
    public void execute() throws MojoExecutionException, MojoFailureException {
        try {
            long start = System.currentTimeMillis();
            log.info("开始预演发布...");
            // The values pass through DeployMojo's shared initializer, so this goal and DeployMojo
            // build the service the same way.
            CosService cosService = DeployMojo.initCosService(secretId, secretKey, region, bucketName, source, target, localIgnore, deleteRemoteFirst, remoteIgnore, refreshPath);

            cosService.preDeploy();
            // Integer division truncates the elapsed time, so 2500 ms is reported as 2s.
            getLog().info(MessageFormat.format("预演发布完成,耗时{0}s。",(
                    System.currentTimeMillis()-start)/1000));
        } catch (Exception e) {
            // Every exception is caught and logged here, so execute returns normally.
            log.error("预演发布失败！",e);
        }
    }

}
