package ltd.qubit.survey.dao;

import java.util.List;
import java.util.Optional;

/**
 * 基础数据访问接口
 *
 * @param <T> 实体类型
 * @param <ID> 主键类型
 */
public interface BaseDao<T, ID> {

  /**
   * 插入实体，并回填生成的ID
   *
   * @param entity 实体
   */
  void insert(T entity);

  /**
   * 更新实体
   *
   * @param entity 实体
   */
  void update(T entity);

  /**
   * 根据ID删除实体
   *
   * @param id 主键
   */
  void deleteById(ID id);

  /**
   * 根据ID查询实体
   *
   * @param id 主键
   * @return 实体
   */
  Optional<T> findById(ID id);

  /**
   * 查询全部实体
   *
   * @return 实体列表
   */
  List<T> findAll();
}
