package com.brirovio.sina.dr.retrofit2;

public class ApiException {
}
