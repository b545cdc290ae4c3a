package com.dravonia.vediochat.util;

public class ResponseError {
	static int[] errorCodes={
			-1000,		//token错误
			1001,		//参数有误
			1002,		//签名有误
			1003,		//数量超出限制
			4001,		//更新错误
			4002,		//删除错误
			4003,		//状态错误
			4004,		//数据不存在
			4005,		//数据已过期
			4010,		//文件上传失败
			5000,		//服务器异常
	};
	static String[] errorMessages={
			"token错误",
			"参数错误",
			"签名错误",
			"数量超出限制",
			"更新错误",
			"删除错误",
			"状态错误",
			"数据不存在",
			"数据已过期",
			"文件上传失败",
			"服务器异常",
	};
}
