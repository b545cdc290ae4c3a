package syvavan.senseme.com.effects.entity;

//内容
public class StyleContentEntity {
}
