/*
 * Lists the operation kinds sent in usage reports and maps each to its string code, for example
 * SHARE to "4" and ACTIVE to "99".
 */
package cn.zendalia.service;

/**
 * 日志上报操作类型
 */
public enum OperationType{
    RECORD,//唱歌
    SAVE,// 保存作品
    UPLOAD, //上传作品
    SHARE, //分享动作
    ACTIVE;// 日活跃
    /**
     * 获取操作代码
     */
    public final String getCode() {

        if (equals(RECORD)) {
            return "1";
        } else if (equals(SAVE)) {
            return "2";
        } else if (equals(UPLOAD)) {
            return "3";
        } else if (equals(SHARE)) {
            return "4";
        } else if(equals(ACTIVE)){
            return "99";
        }
        // Not reached for any of the five constants.
        return null;
    }
}
