CREATE TABLE users (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  phone VARCHAR(32),
  work_area VARCHAR(32),
  created_at TIMESTAMP(9)
);

CREATE TABLE questions (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  question_number INT,
  content VARCHAR(1000),
  work_area VARCHAR(32),
  is_required BOOLEAN,
  next_question_logic VARCHAR(1000),
  created_at TIMESTAMP(9)
);

CREATE TABLE survey_responses (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  user_id BIGINT,
  question_id BIGINT,
  answer VARCHAR(4000),
  created_at TIMESTAMP(9)
);
