/*
 * Wraps one path string with a getter, a setter and a toString that prints the path in single
 * quotes, for example OssFilePathEntity{originalDrawingUrl='x'}. A null path prints as 'null'.
 */
package com.welvonia.merchant.entity;

public class OssFilePathEntity {
    //oss服务器绝对路径
    private String originalDrawingUrl;

    public String getOriginalDrawingUrl() {
        return originalDrawingUrl;
    }

    public void setOriginalDrawingUrl(String originalDrawingUrl) {
        this.originalDrawingUrl = originalDrawingUrl;
    }

    @Override
    public String toString() {
        return "OssFilePathEntity{" +
                "originalDrawingUrl='" + originalDrawingUrl + '\'' +
                '}';
    }
}
