/*
 * Lists twenty SDK model assets, each paired with a short description label, in one public static
 * array. Nothing here loads them, and NativeManager.loadModels names its five models by literal
 * paths rather than reading this array.
 */
package syvavan.senseme.com.effects.model;

public class ModelConstants {
    /**
     * final fixes only the array reference; individual entries can still be reassigned by any code
     * that reads this field.
     */
    public static final SenseMeModel[] models = new SenseMeModel[]{
        new SenseMeModel("models/M_SenseME_Face_Video_Template_p_4.0.0.model", "106"), // 基础人脸关键点模型
        new SenseMeModel("models/M_SenseME_Face_Extra_Advanced_Template_p_2.2.1.model", "282"),
        new SenseMeModel("models/M_SenseME_Avatar_Help_p_2.3.7.model", "avatar人脸驱动"), // Avatar 人像参数
        new SenseMeModel("models/M_SenseME_MouthOcclusion_p_1.4.0.model", "嘴唇分割"),

        new SenseMeModel("models/M_SenseME_Hand_p_7.2.0.model", "手势"), // 手部追踪与手势分类

        new SenseMeModel("models/M_SenseME_Segment_Figure_p_4.14.1.1.model", "前后背景分割"), // 前后背景分割
        new SenseMeModel("models/M_SenseME_Segment_Hair_p_4.4.0.model", "头发分割"), // 头发分割
        new SenseMeModel("models/M_SenseME_FaceOcclusion_p_1.0.7.1.model", "妆容遮挡"),
        new SenseMeModel("models/M_SenseME_Segment_Sky_p_1.1.0.1.model", "天空分割"),
        new SenseMeModel("models/M_SenseME_Segment_Skin_p_1.0.1.1.model", "皮肤分割"), // 皮肤分割

        new SenseMeModel("models/M_SenseME_3DMesh_Face2396pt_280kpts_Ear_p_1.1.0v2.model", "3DMesh"), // 人脸三维重建
        new SenseMeModel("models/M_SenseME_Ear_p_1.0.1.1.model", "搭配 mesh 耳朵模型"), // 搭配mesh耳朵模型
        new SenseMeModel("models/M_SenseME_3Dmesh_360Head2396pt_p_1.0.0.1.model", "360度人头mesh"), // 三维人头重建,360度人头mesh
        new SenseMeModel("models/M_SenseME_Foot_p_2.10.7.model", "鞋子检测模型"), // 足部追踪

        new SenseMeModel("models/M_SenseME_Wrist_p_2.0.1.model", "试表"),

        new SenseMeModel("models/M_SenseME_Segment_Clothes_p_1.0.2.2.model", "衣服分割"), // 衣服分割
        new SenseMeModel("models/M_SenseME_Segment_Head_Instance_p_1.1.0.1.model", "实例分割版本"), // 实例分割算法模型
        new SenseMeModel("models/M_SenseME_Head_p_1.3.0.1.model", "360度人头-头部模型"), // 头部追踪模型
        new SenseMeModel("models/M_SenseME_Nail_p_3.2.0.model", "指甲检测"),
        new SenseMeModel("models/M_SenseME_Finger_p_1.2.0.model", "检测手指关键点")
    };
}
