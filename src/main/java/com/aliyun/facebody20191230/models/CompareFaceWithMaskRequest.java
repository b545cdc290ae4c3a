/*
 * An empty TeaModel subclass that adds no fields or methods.
 */
package com.aliyun.facebody20191230.models;

import com.aliyun.tea.TeaModel;

public class CompareFaceWithMaskRequest extends TeaModel {
}
