/*
 * Serializable holder for the init response: the native library version, download URLs for the
 * default and x86 builds, the library file's MD5, and a status code with its description. The
 * getters and setters copy values without any checks.
 */
package com.dorrevik.data.to;

import java.io.Serializable;

/**
 * 保存 init 接口返回的基本信息，主要是 so 相关的信息
 */
public class InitResultTo implements Serializable {
	/**
	 * Kept at 1 so that serialized instances stay readable as long as the fields do not change.
	 */
	private static final long serialVersionUID = 1L;

	/**版本号*/
	private String sov;
	/**so 下载地址*/
	private String so_url;

    /**so_x86 下载地址*/
    private String so_x86_url;
	/**so 文件的 md5 值*/
	private String so_md5;
	/**检查结果的状态码*/
	private int msg_code;
	/**检查结果的描述信息*/
	private String msg_desc;

	public String getSov() {
		return sov;
	}

	public void setSov(String sov) {
		this.sov = sov;
	}

	public String getSo_md5() {
		return so_md5;
	}

	public void setSo_md5(String soMd5) {
		this.so_md5 = soMd5;
	}

	public int getMsg_code() {
		return msg_code;
	}

	public void setMsg_code(int msgCode) {
		this.msg_code = msgCode;
	}

	public String getMsg_desc() {
		return msg_desc;
	}

	public void setMsg_desc(String msgDesc) {
		this.msg_desc = msgDesc;
	}

    public String getSo_url() {
        return so_url;
    }

    public void setSo_url(String soUrl) {
        this.so_url = soUrl;
    }

    public String getSo_x86_url() {
        return so_x86_url;
    }

    public void setSo_x86_url(String soX86Url) {
        this.so_x86_url = soX86Url;
    }
}
