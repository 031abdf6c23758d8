package com.obnonia.wealth.common.net.utils;

// 帧头结构
public class MC_FrameHead {
	/* 占16字节长 */
	public byte Market; // 市场标识
	public byte zip; // 压缩数据
	public byte crypt; // 加密操作
	public byte ErrorFlag; // 错误标志
	public byte Unused; // 保留
	public int ErrorCode; // 错误号
	/**
	 * Holds the payload length only, without the 16-byte header. CheckData reads it from bytes 6
	 * and 7.
	 */
	public int PackageSize; // 包大小
	public byte DataFlag; // 数据标志定义
	public short PackageNum; // 总包数
	public short PackageNo; // 当前包号
	public short CheckCode; // 校验和
	public int SessionID; // 会话ID
	public byte PageID; // 分页号
	public short MainType; // 主类型
	public short ChildType; // 子类型
	public short RequestCode; // 请求子码
}
