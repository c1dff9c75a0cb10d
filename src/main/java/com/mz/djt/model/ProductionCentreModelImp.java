package com.mz.djt.model;

/**
 * 养殖场生产信息（产地检疫的栏舍选择按此名称使用）：即 ProductionCenterModelImp
 */
public class ProductionCentreModelImp extends ProductionCenterModelImp {
}
